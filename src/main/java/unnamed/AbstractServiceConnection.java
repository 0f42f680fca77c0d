/*
 * Abstract base that joins ApiClient and Android's ServiceConnection and adds no members.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class AbstractServiceConnection implements ApiClient, ServiceConnection
{
}
