/*
 * Overrides e and j with field updaters supplied by the constructor. e sets the reference field of
 * the given fj to a Set only while that field is still null. j atomically decrements the int field
 * and returns the new count.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public
final
class
y2
    extends
        ae {

    public
    final
    AtomicReferenceFieldUpdater
        r;
    
    public
    final
    AtomicIntegerFieldUpdater
        s;
    
    public
    y2 (
        AtomicReferenceFieldUpdater
            r,
        AtomicIntegerFieldUpdater
            s
    ) {
        this.r =
            r;
        this.s =
            s;
    }

    @
        Override
    public
    final
    void
    e (
        fj
            me,
        Set
            referenceSet
    ) {
        
        // retries only while the swap failed and the field is still unset
        for (;;) {
            AtomicReferenceFieldUpdater
                refUpdater =
                    this.r;
            // If the swap fails because another thread already stored a non-null Set, the loop
            // ends and the Set passed here is dropped. That first value stays.
            if (
                !refUpdater.compareAndSet (
                    me,
                    null,
                    referenceSet
                )
            ) {
                {
                    if (
                        refUpdater.get (
                            me
                        ) == null
                    ) {
                        continue;
                    }
                }
            }

            break;
        }
    }

    @
        Override
    public
    final
    int
    j (
        fj
            me
    ) {
        // The decrement and the read are one atomic step. For example, a count of 2 becomes 1, and
        // 1 is returned.
        int
            referencesLeft =
                this.s.decrementAndGet (
                    me
                );
        return
            referencesLeft;
    }
}
