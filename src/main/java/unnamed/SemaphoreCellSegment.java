/*
 * One segment in a linked list of semaphore waiter cells, holding SEGMENT_SIZE slots in an atomic
 * array. Clearing a cell writes the CANCELLED marker into it and then notifies the base Segment
 * through onCellCleared.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreCellSegment extends Segment {
    public final AtomicReferenceArray cells = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreCellSegment(long id, SemaphoreCellSegment previous, int pointers) {
        super(id, previous, pointers);
    }

    @Override
    public final int getSegmentSize() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void clearCell(int index, CoroutineContext context) {
        this.cells.set(index, SemaphoreConstants.CANCELLED);
        this.onCellCleared();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + "]";
    }
}
