/*
 * Combines two jsoup StringJoiner accumulators by appending the second's completed text to the
 * first and returning the first, which is changed in place.
 */
package unnamed;

import java.util.function.BinaryOperator;

import org.jsoup.internal.StringUtil;

public final class StringJoinerMerger implements BinaryOperator
{
	@Override
	public final Object apply(Object acc1, Object acc2)
	{
		StringUtil.StringJoiner sj1 = (StringUtil.StringJoiner)acc1;
		StringUtil.StringJoiner sj2 = (StringUtil.StringJoiner)acc2;
		// reading the field makes sure StringUtil is initialized
		String[] table = StringUtil.a;
		sj1.append(sj2.complete());
		return sj1;
	}
}
