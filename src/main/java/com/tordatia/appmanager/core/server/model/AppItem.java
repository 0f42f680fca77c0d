package com.tordatia.appmanager.core.server.model;

public class AppItem {
    public String mPackageName;
    public Integer mGroup0;
    public Integer mGroup1;
}
