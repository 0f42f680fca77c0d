package unnamed;

import java.util.HashSet;

/**
 * Library role merged into RemoteMessages by R8 (Firebase Component.Builder), moved here
 * unchanged. The program never calls it; this file stays out of the build.
 */
public final class RemoteMessagesLib {
    // State used when this class acts as a component builder
    public String name;
    public HashSet<QualifiedKey> providedInterfaces;
    public HashSet<ComponentDependency> dependencies;
    public Converter factory;
    public int instantiationType;
    public int type;
    public HashSet<Object> events;

    /**
     * The class itself is always a provided interface; a null entry in interfaces is rejected.
     */
    public RemoteMessagesLib(Class c, Class[] interfaces) {
        name = null;
        providedInterfaces = new HashSet<>();
        dependencies = new HashSet<>();
        instantiationType = 0;
        type = 0;
        events = new HashSet<>();
        providedInterfaces.add(QualifiedKey.of(c));
        for (Class iface : interfaces) {
            NullChecks.checkNotNull(iface, "Null interface");
            providedInterfaces.add(QualifiedKey.of(iface));
        }
    }

    /** A component may not depend on an interface that it provides itself. */
    public void addDependency(ComponentDependency component) {
        QualifiedKey key = component.qualifiedKey;
        if (!providedInterfaces.contains(key)) {
            dependencies.add(component);
        } else {
            MultiTypeAdapter.throwIllegalArgumentMessage("Components are not allowed to depend on interfaces they themselves provide.");
        }
    }

    public ComponentDefinition build() {
        boolean hasFactory = (factory != null);

        if (hasFactory) {
            ComponentDefinition definition = new ComponentDefinition(name, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), instantiationType, type, factory, events);
            return definition;
        } else {
            MultiTypeAdapter.throwIllegalState("Missing required property: factory.");
            return null;
        }
    }

    public void setInstantiationType() {
        if (instantiationType == 0) {
            instantiationType = 2;
            return;
        }
        MultiTypeAdapter.throwIllegalState("Instantiation type has already been set.");
    }

}
