/*
 * Interface that extends BaseInterface and declares no further members.
 */
package unnamed;

public interface ContextualInterface extends BaseInterface {}
