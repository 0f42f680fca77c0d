/*
 * Describes one event-bus subscriber method: its Method, event type, delivery thread mode,
 * priority and sticky flag. equals compares a signature string built lazily from the declaring
 * class, the method name and the event type.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {
    public final ThreadMode threadMode;
    public final Class eventType;

    /** Used for efficient comparison */
    public String signature;

    public final Method method;
    public final int priority;
    public final boolean sticky;

    public SubscriberMethod(Method method, Class eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Builds the signature at most once, under the instance lock; for class com.a.Foo, method
     * onEvent and event com.a.Bar it gives "com.a.Foo#onEvent(com.a.Bar".
     */
    public final synchronized void buildSignature() {
        if (signature == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            signature = builder.toString();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            buildSignature();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
            otherSubscriberMethod.buildSignature();
            return signature.equals(otherSubscriberMethod.signature);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Method.hashCode combines the declaring class name and the method name, both part of the
        // signature, so equal signatures always give equal hash codes.
        return method.hashCode();
    }
}
