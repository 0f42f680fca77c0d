/*
 * Platform setup that builds its request handlers as a default step followed by a step bound to
 * the given executor, and its default handlers as a single pipeline step.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskProviderImpl extends PlatformBase {
    @Override
    public final List createRequestHandlers( Executor executor) {
        // The handlers keep this order; Arrays.asList gives a fixed-size list.
        return Arrays.asList(new HandlerFactory[]{
                new DefaultStep(),
                new ExecutorStep(executor)});
    }

    @Override
    public final List createDefaultHandlers() {
        // Returns an immutable one-item list.
        return Collections.singletonList(
                new PipelineStep(1));
    }

    public TaskProviderImpl(int kind) {
        super(kind);
    }
}
