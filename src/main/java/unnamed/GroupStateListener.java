package unnamed;

public interface GroupStateListener {
    void onEvent(GroupState groupState);
}
