package com.tordatia.appmanager.core.server.model;

import java.util.List;

public class AppsGroupingResponse {
    public List<AppItem> mApps;
    public List<GroupItem> mGroups;
}
