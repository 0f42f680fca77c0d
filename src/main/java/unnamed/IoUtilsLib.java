package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.SortedSet;

/*
 * Library roles moved out of IoUtils unchanged (stays out of the build); the program never calls
 * them: okhttp Protocol.get (parseProtocol), Guava SortedIterables.hasSameComparator, a
 * kotlinx-coroutines DispatchedTask resume (completeContinuation), the MobileDataDownload
 * (Parser2) stream opener (openInterceptedStream) and its list helper (lastElement, also used by
 * ExportStreamFactory).
 */
abstract class IoUtilsLib implements Parser2
{
	
	/**
	 * Exact, case-sensitive match on these names; anything else goes to ErrorReporter.
	 */
	public static HttpProtocol parseProtocol(String protocol) 
	{
		if (protocol.equals("http/1.0"))
		{
			return HttpProtocol.HTTP_1_0;
		} else 
		if (protocol.equals("http/1.1"))
		{
			return HttpProtocol.HTTP_1_1;
		} else 
		if (protocol.equals("h2_prior_knowledge"))
		{
			return HttpProtocol.H2_PRIOR_KNOWLEDGE;
		} else 
		if (protocol.equals("h2"))
		{
			return HttpProtocol.HTTP_2;
		} else 
		if (protocol.equals("spdy/3.1"))
		{
			return HttpProtocol.SPDY_3;
		} else 
		if (protocol.equals("quic"))
		{
			return HttpProtocol.QUIC;
		} else
		{
			ErrorReporter.throwIoException("Unexpected protocol: ".concat(protocol));
		}
		return null;
	}

  /**
   * Returns the last element; an empty list is passed to ResponseHandler.failEmptyList instead.
   */
  public static Object lastElement(ArrayList list)
  {
    if (!list.isEmpty())
    {
      return list.get(list.size() - 1);
    }
    ResponseHandler.failEmptyList();
    return null;
  }
  /**
   * Checks whether {@code collection}'s comparator is equal to {@code comparator}.
   */
  public static boolean hasSameComparator(
      Comparator<?> comparator, Collection<?> collection) {
    // Both arguments are required; null throws at once.
    Objects.requireNonNull(comparator);
    Objects.requireNonNull(collection);
    Comparator<?> comparator2;
    if (collection instanceof SortedSet) {
      SortedSet<?> sortedSet = (SortedSet<?>) collection;
      comparator2 = sortedSet.comparator();
      if (comparator2 == null) {
        // A null comparator means natural ordering, so a natural comparator passed in still
        // matches.
        comparator2 = NaturalComparator.INSTANCE;
      }
    } else if (collection instanceof ComparatorCollection) {
      comparator2 = ((ComparatorCollection) collection).comparator;
    } else {
      // Other collections have no known comparator, so they never match.
      return false;
    }
    return comparator.equals(comparator2);
  }


  /**
   * Resumes the continuation with its result or a Failure2 wrapping the exception. When n is set,
   * the thread context is updated around the resume.
   */
  public static final void completeContinuation(DispatchedWork cancellableContinuation, ValueContext valueContext2, boolean n)
  {
    Object t = cancellableContinuation.takeState();
    Throwable exception = cancellableContinuation.exceptionOf(t);
    Object result;
    if (exception != null)
    {
      result = new Failure2(exception);
    } else 
    {
      result = cancellableContinuation.resultOf(t);
    }
    if (n)
    {
      DispatchedValueContext dsContext = (DispatchedValueContext) valueContext2;
      Resumable c0 = dsContext.continuation;
      Object v0 = dsContext.threadState;
      ExecutionContext context = c0.getContext();
      Object lock = BackupXmlHelper.updateThreadContext(context, v0);
      UndispatchedCompletion undispatchedCoroutine = null;
      // Looks for an undispatched completion only when thread elements were installed.
      if (lock != BackupXmlHelper.NO_THREAD_ELEMENTS_STATE)
      {
        undispatchedCoroutine = AppUtils.findAndSetValue(c0, context, lock);
      }
      try
      {
        c0.resumeWith(result);
      }
      finally
      {
        // Releases the context unless an undispatched completion exists and declines to clear it.
        if (undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext())
        {
          BackupXmlHelper.releaseClaim(context, lock);
        }
      }
      return;
    }
    valueContext2.resumeWith(result);
  }

	/**
	 * Opens the source stream and may stack wrapper streams on it.
	 */
	public static final InputStream openInterceptedStream(ExportStreamFactory factory)
  {
			SourceInputStream documentFile = factory.outputConfig.open(factory.uri);

			ArrayList mutableList = new ArrayList();
			mutableList.add(0, documentFile);

			List filters = factory.filters;

			if (!filters.isEmpty())
			{
				Object obj;
				Iterator it = filters.iterator();
				ArrayList mutableList2 = new ArrayList();

				int i = GuardedInputStream.DEFAULT_FLAG;

				if (it.hasNext()) 
				{
					throw StringUtils.unexpectedElement(it);
				}
				if (!mutableList2.isEmpty()) 
				{
					obj = new GuardedInputStream(documentFile, mutableList2); 
				} else 
				{
					obj = null;
				}
				if (obj != null) 
				{
					mutableList.add(obj);
				}
			}
			Iterator it2 = factory.streamSources.iterator();
			
			// Reversing puts the last-added stream first, so the outermost wrapper is returned;
			// with nothing added that is the source itself.
			if (!it2.hasNext()) 
			{
				Collections.reverse(mutableList);
				return (InputStream) mutableList.get(0);
			}
			if (it2.next() == null) 
			{
				InputStream inputStream = (InputStream) lastElement(mutableList);
				throw null;
			}
			ResponseHandler.failUnsupported();
			return null;
  }
}
