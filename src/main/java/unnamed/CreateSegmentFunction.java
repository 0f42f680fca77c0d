/*
 * Function-reference object that creates semaphore cell segments from an id and the previous
 * segment, shared as the CREATE_SEGMENT instance.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionReferenceBase implements KotlinProperty {
   public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

   public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object id, Object previous) {
      // The boxed id is unboxed to long, and the new segment is built from it, the previous
      // segment and a third argument of 0.
      long segmentId = ((Number)id).longValue();
      SemaphoreCellSegment prev = (SemaphoreCellSegment)previous;
      int segmentSize = SemaphoreSegments.segmentSize;
      return new SemaphoreCellSegment(segmentId, prev, 0);
   }
}
