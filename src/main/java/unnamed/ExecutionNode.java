/*
 * Singly linked node pairing a task with the executor that runs it; the shared empty instance has
 * neither.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionNode {
   public static final ExecutionNode empty = new ExecutionNode((Runnable)null, (Executor)null);
   public final Executor executor;
   public ExecutionNode next;
   public final Runnable task;

   public ExecutionNode(Runnable task, Executor executor) {
      this.task = task;
      this.executor = executor;
   }
}
