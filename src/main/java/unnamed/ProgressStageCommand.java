package unnamed;

/**
 * A batch entry without a command line: when the batch reaches it (prepare), the restore's
 * progress moves to the next stage. Stage 0 is the app's data and stage 1 the public data; each
 * stage gets the share of the progress that its file count has in the listing of the backup.
 */
public final class ProgressStageCommand extends ShellCommand {
    public final com.tordatia.appmanager.repository.ApkBackupOperation owner;
    public final UnzipOutputParser parser;
    public final int stage;

    public ProgressStageCommand(com.tordatia.appmanager.repository.ApkBackupOperation owner, UnzipOutputParser parser, int stage) {
        super(null);
        this.owner = owner;
        this.parser = parser;
        this.stage = stage;
    }

    @Override
    public final void prepare() {
        int total = parser.fileCount + parser.publicFileCount;
        if (total == 0) {
            return;
        }
        int dataShare = parser.fileCount * 100 / total;
        if (stage == 0) {
            owner.stageBase = 0;
            owner.stageScale = dataShare;
        } else {
            owner.stageBase = dataShare;
            owner.stageScale = 100 - dataShare;
        }
    }
}
