/*
 * Closes the held socket when run as a task, logging any failure to close instead of throwing.
 * wrapTimeout builds a SocketTimeoutException "timeout", chained to the given cause when there is
 * one.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * Closes a socket on timeout.
 */
public final class TimeoutSocketTask extends BaseTask
{
	public final Socket socket;

	public TimeoutSocketTask(final Socket socket)
	{
		super();
		this.socket = socket;
	}

	@Override
	public final void run()
	{
		final Socket sock = socket;
		try
		{
			sock.close();
		}
		catch (final Exception ex)
		{
			LoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket " + sock, ex);
		}
		catch (final AssertionError e)
		{
			// An AssertionError is logged only when HashUtils.isFatal returns true; otherwise it
			// is rethrown.
			if (HashUtils.isFatal(e))
				LoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket " + sock, e);
			else
				throw e;
		}
	}

	public final IOException wrapTimeout(final IOException cause)
	{
		final SocketTimeoutException ret = new SocketTimeoutException("timeout");
		if (cause != null)
			ret.initCause(cause);
		return ret;
	}
}
