package com.tordatia.appmanager.core.server.model;

public class GroupItem {
    public int mId;
    public String mNameId;
    public String mName;
}
