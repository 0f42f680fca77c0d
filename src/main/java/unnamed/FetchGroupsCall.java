package unnamed;

import com.tordatia.appmanager.core.server.AppsService;

import java.io.IOException;

public final class FetchGroupsCall extends ApiRequest {
    public final String groupName;
    public final int detailLevel;

    public FetchGroupsCall(int detailLevel, String groupName) {
        this.groupName = groupName;
        this.detailLevel = detailLevel;
    }

    @Override
    public final TaskResult call() throws IOException {
        if (detailLevel == 1)
            return ((AppsService) ApiFactory.create(AppsService.class)).getGroups(groupName).execute();
        else
            return ((AppsService) ApiFactory.create(AppsService.class)).getGroupsSimple(groupName).execute();
    }
}
