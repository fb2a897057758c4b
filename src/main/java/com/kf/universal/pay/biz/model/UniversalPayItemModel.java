package com.kf.universal.pay.biz.model;

/** A payment channel row: icon, name, id and whether it is the selected one (1). */
public class UniversalPayItemModel {
    public int id;
    public String name;
    public String iconURL;
    public int selected;

    public int selectStatus() {
        return selected;
    }
}
