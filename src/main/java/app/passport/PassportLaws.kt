/*
 * Static helper that passes a list of laws to the one-login configuration API.
 */
package app.passport

import com.didi.unifylogin.api.ILoginConfigApi
import com.didi.unifylogin.api.OneLoginFacade

class PassportLaws {
    companion object {
        @JvmStatic
        fun applyLaws(laws: List<ILoginConfigApi.Law>) {
            OneLoginFacade.getConfigApi().setLawList(laws)
        }
    }
}
