/*
 * A Kotlin property reference whose call path first checks that reflection can be used.
 * checkReflectionSupport throws ReflectionNotSupportedError when resolveReflection returns this
 * same object, and recurses when the result is another SyntheticPropertyReference. For synthetic
 * references it instead reports that reflection over synthetic Java properties is unsupported.
 * getReflected returns the reference itself.
 */
package unnamed;

public final class SyntheticPropertyReference extends ReflectionBase implements KotlinCallable, KotlinProperty {
   public SyntheticPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public final CallableDescriptor getReflected() {
      return this;
   }

   @Override
   public final Object callBoundMethod(Object first, Object second) {
      this.checkReflectionSupport();
      throw null;
   }

   public final void checkReflectionSupport() {
      if(!this.synthetic) {
         CallableDescriptor reflected = this.resolveReflection();
         if(reflected == this) {
            throw new ReflectionNotSupportedError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
         }

         if(reflected instanceof SyntheticPropertyReference) {
            ((SyntheticPropertyReference) reflected).checkReflectionSupport();
         }
         return;
      }

      MultiTypeHandler.throwUnsupportedWithMessage("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
   }
}
