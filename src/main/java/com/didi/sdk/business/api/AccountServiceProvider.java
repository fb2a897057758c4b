/*
 * Builds an Account from the passport session on every call; nothing is cached, so a later sign-in
 * or sign-out shows up on the next call.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.passport.PassportHolder;

/** The signed-in account, read from the passport session on each call. */
public final class AccountServiceProvider {
    private AccountServiceProvider() {
    }

    public static Account getAccount() {
        String uid = PassportHolder.getInstance().getUid();
        long id = 0;
        try {
            // A null uid gives 0, and a non-numeric one such as "abc" also ends at 0, because the
            // parse exception is swallowed.
            id = uid == null ? 0 : Long.parseLong(uid);
        } catch (NumberFormatException ignored) {
        }
        // The account's second field is filled from the passport phone, which getNickname then
        // returns.
        return new Account(id, PassportHolder.getInstance().getPhone());
    }

    public static final class Account {
        private final long id;
        private final String nickname;

        Account(long id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
