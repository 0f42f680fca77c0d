/*
 * Holds one service method's request settings, copied field by field from a ServiceMethodBuilder:
 * HTTP method, relative URL, body, form and multipart flags, per-parameter handlers, call adapter,
 * response converter and suspend flag. The converter comes from the builder's owner, not the
 * builder, and the handler array is assigned, not copied, so it is shared with the builder.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ServiceMethodInfo {

	public final Method javaMethod;

	public final Class targetClass;

	public final String httpMethod;

	public final String relativeUrl;

	public final ServiceCallAdapter callAdapter;

	public final ParsedValue responseConverter;

	public final ResultUtils[] parameterHandlers;

	public final ServiceConverter converter;

	public final boolean hasBody;

	public final boolean isFormEncoded;

	public final boolean isMultipart;

	public final boolean isSuspend;

	public ServiceMethodInfo(ServiceMethodBuilder builder) {
		this.targetClass = builder.targetClass;
		this.javaMethod = builder.javaMethod;
		this.converter = (ServiceConverter)builder.owner.converter;
		this.httpMethod = builder.httpMethod;
		this.relativeUrl = builder.relativeUrl;
		this.callAdapter = builder.callAdapter;
		this.responseConverter = builder.responseConverter;
		this.hasBody = builder.hasBody;
		this.isFormEncoded = builder.isFormEncoded;
		this.isMultipart = builder.isMultipart;
		this.parameterHandlers = builder.parameterHandlers;
		this.isSuspend = builder.isSuspend;
	}
}
