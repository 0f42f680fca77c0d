/*
 * Resolver that can also create further resolvers from a context, limit and option.
 */
package unnamed;

public interface ResolverFactory extends Resolver {
    Resolver createResolver(tl context, int limit, ResolverOption option);
}
