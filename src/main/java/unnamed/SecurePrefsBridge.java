/*
 * Bundles several unrelated helpers behind the same untyped Object fields, so what each field
 * holds depends on the constructor used. The (Context, int) constructor either sets up encrypted
 * SharedPreferences in mode 1, used by getSecureString, putSecureString and applyPending, or loads
 * library classes through a dex class loader, used by loadClass2 and getAppHelper. The no-argument
 * constructor prepares the maps that putMethod and isCompatible share. The ClientManager
 * constructor serves onConnectionFailed and dispatchConnectionResult. The Context and
 * PurchaseReceiver constructor serves registerPurchaseReceivers. Each method expects the field
 * contents that its own constructor set.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.tordatia.common.Config;
import com.tordatia.common.tools.data.Base64DecoderException;
import com.tordatia.common.tools.data.SecurePreferences;
import com.tordatia.library.interfaces.helpers.IAppHelper;
import com.google.android.gms.common.ConnectionResult;

import dalvik.system.DexClassLoader;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecurePrefsBridge implements ConnectionFailedListener2 {
    /**
     * Holds a Context, an ApiClient, an ArrayList or, in mode 1, the Cipher that encrypts values.
     */
    public Object encryptCipher;
    /**
     * Holds a SpinnerSelectAction, null, the declaring-class map, the FilteringClassLoader or, in
     * mode 1, the Cipher that encrypts keys.
     */
    public Object cipher;
    /**
     * Holds an AppRepositoryStore, a CacheKey, the type-to-method map, the loaded DexClassLoader
     * or, in mode 1, the Cipher that decrypts values.
     */
    public Object decryptCipher;
    public final static byte[] IV = new byte[]{};
    /**
     * Holds a PurchaseReceiver, null, the loaded AppHelper class or, in mode 1, the
     * SharedPreferences.
     */
    public Object prefs;
    /**
     * Holds a PurchaseReceiver, the ClientManager, the key StringBuilder, the cached IAppHelper
     * proxy or the pending SharedPreferences.Editor.
     */
    public Object editor;
    /**
     * Set once class loading or cipher setup succeeds, and in receiver mode set to the flag given
     * to registerPurchaseReceivers.
     */
    public boolean initialized;

    public SecurePrefsBridge(Context context, AppRepositoryStore repositoryStore, SpinnerSelectAction selectAction) {
        this.encryptCipher = context;
        this.decryptCipher = repositoryStore;
        this.cipher = selectAction;
        // prefs gets the receiver built with true, which may be registered directly, and editor
        // gets the one built with false.
        this.prefs = new PurchaseReceiver(this, true);
        this.editor = new PurchaseReceiver(this, false);
    }

    /**
     * Keeps the ClientManager and the CacheKey that dispatchConnectionResult uses to find its
     * handler.
     */
    public SecurePrefsBridge(ClientManager clientManager, ApiClient apiClient, CacheKey cacheKey) {
        this.editor = clientManager;
        this.cipher = null;
        this.prefs = null;
        this.initialized = false;
        this.encryptCipher = apiClient;
        this.decryptCipher = cacheKey;
    }

    public SecurePrefsBridge() {
        // The key buffer starts at 128 chars and is reused by every isCompatible call.
        this.encryptCipher = new ArrayList<>();
        this.decryptCipher = new HashMap<>();
        this.cipher = new HashMap<>();
        this.editor = new StringBuilder(128);
    }

    public SecurePrefsBridge(Context context, int mode) {
        if ((mode != 1)) {
            // Load the library classes through a filtering dex class loader
            boolean isDebug = Config.mIsDebug;
            this.encryptCipher = context;
            if (!this.initialized) {
                try {
                    this.cipher = new FilteringClassLoader(ClassLoader.getSystemClassLoader().getParent());
                    this.decryptCipher = AppUtils2.loadDexClassLoader(
                            context, (FilteringClassLoader) this.cipher, isDebug);
                    // initialized becomes true only when a loader comes back. An exception leaves
                    // it false, so loadClass2 then returns null.
                    if (this.decryptCipher != null)
                        this.initialized = true;
                } catch (Exception e) {
                    Logger2.log(e);
                }
            }
            new HashMap<String, String>();
            if (this.initialized) {
                FilteringClassLoader filteringClassLoader = (FilteringClassLoader) this.cipher;
                if (filteringClassLoader.excludedPrefixes == null) {
                    filteringClassLoader.excludedPrefixes = new ArrayList();
                }

                // The indexOf check lists each prefix once, even when the list already holds it.
                if (filteringClassLoader.excludedPrefixes.indexOf("com.tordatia.library") == -1) {
                    filteringClassLoader.excludedPrefixes.add("com.tordatia.library");
                }

                FilteringClassLoader filteringClassLoader2 = (FilteringClassLoader) this.cipher;
                if (filteringClassLoader2.excludedPrefixes == null) {
                    filteringClassLoader2.excludedPrefixes = new ArrayList();
                }

                if (filteringClassLoader2.excludedPrefixes.indexOf("android.support") == -1) {
                    filteringClassLoader2.excludedPrefixes.add("android.support");
                }
                // prefs keeps the AppHelper class for getAppHelper, while the two interface loads
                // that follow keep no result.
                this.prefs = loadClass2("com.tordatia.library.helpers.AppHelper");
                loadClass2("com.tordatia.library.common.ILibraryPublicObservable");
                loadClass2("com.tordatia.library.interfaces.ILibraryListener");
            }
        } else {
            // Encrypted shared preferences
            SharedPreferences sharedPreferences = context.getSharedPreferences("data", 0);
            try {
                // The same decoded name serves as the Cipher transformation and, below, as the
                // SecretKeySpec algorithm.
                String transformation = new String(hexToBytes(""));
                this.encryptCipher = Cipher.getInstance(transformation);
                this.decryptCipher = Cipher.getInstance(transformation);
                this.cipher = Cipher.getInstance(new String(hexToBytes("")));
                String className = new String(hexToBytes(""));
                String name = new String(hexToBytes(""));
                Class shellUtilsClass = null;
                Field field = null;
                byte[] keyBytes = null;

                try {
                    // Failures in the lookup are ignored and leave field null.
                    shellUtilsClass = ShellUtils.class.getClassLoader().loadClass(className);
                    field = shellUtilsClass.getDeclaredField(name);
                } catch (Exception ignore) {
                }

                try {
                    // With field null, get throws a NullPointerException, which is printed, and
                    // keyBytes stays null.
                    keyBytes = (byte[]) field.get(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Falls back to a 16-byte key copied from a built-in passphrase.
                if (keyBytes == null) {
                    String pass = "";
                    keyBytes = new byte[16];
                    System.arraycopy(pass.getBytes(), 0, keyBytes, 0, 16);
                }

                // The two value ciphers use this IV in modes 1 (encrypt) and 2 (decrypt). The key
                // cipher encrypts without one, and the same key must map to the same stored name
                // on every call.
                IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, transformation);

                ((Cipher) this.encryptCipher).init(1, secretKeySpec, ivParameterSpec);

                ((Cipher) this.decryptCipher).init(2, secretKeySpec, ivParameterSpec);

                ((Cipher) this.cipher).init(1, secretKeySpec);

                this.prefs = sharedPreferences;

                this.initialized = true;
                return;
            } catch (GeneralSecurityException e) {
                // Any setup failure is rethrown unchecked, so a mode-1 instance is either fully
                // ready or never built.
                throw new SecurePreferences.SecurePreferencesException(e);
            }
        }
    }

    /** Decodes a hex string, lowering each resulting byte by one. */
    public static byte[] hexToBytes(String hex) {
        // Each hex pair becomes one byte minus one. For example "0a" gives 10 - 1 = 9. An empty
        // string gives an empty array, and an odd length throws on charAt(i + 1).
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[(i / 2)] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character
                    .digit(hex.charAt(i + 1), 16) - 1);
        }
        return data;
    }

    /**
     * Records method as the handler for type. It returns true at once for the first method seen,
     * and otherwise defers to isCompatible.
     */
    public boolean putMethod(Method method, Class type) {
        HashMap evenValueToOddKey = (HashMap) this.decryptCipher;

        Object previous = evenValueToOddKey.put(type, method);
        if ((previous == null)) {
            return true;
        }

        // A second method for the same type first rechecks the earlier one and throws
        // IllegalStateException on a clash.
        if ((previous instanceof Method)) {
            if (!isCompatible((Method) previous, type)) {
                throw new IllegalStateException();
            }

            // The bridge itself then stands in as a marker that the type has more than one method.
            evenValueToOddKey.put(type, this);
        }

        return isCompatible(method, type);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        ClientManager clientManager = (ClientManager) this.editor;
        // Posting to the ClientManager handler runs the failure handling on that handler's thread
        // instead of the caller's.
        clientManager.handler.post(new TaskRunnable(this, result, 12, false));
    }

    /** Records the declaring class per method name and type; false if it clashes with an earlier one. */
    public boolean isCompatible(Method method, Class type) {
        StringBuilder stringBuilder = (StringBuilder) this.editor;
        stringBuilder.setLength(0);
        // The key joins the method and type names, for example "run>java.lang.Runnable", so the
        // same name under different types is tracked apart.
        String key = stringBuilder.append(method.getName())
                .append('>').append(type.getName()).toString();
        Class<?> cls = method.getDeclaringClass();
        HashMap declaringClasses = (HashMap) this.cipher;
        Class previous = (Class) declaringClasses.put(key, cls);
        // Keeps the more specific class. If the previous class is Object and the new one is
        // String, String stays and true is returned. The reverse order restores String and returns
        // false.
        if (previous != null && !previous.isAssignableFrom(cls)) {
            declaringClasses.put(key, previous);
            return false;
        }

        return true;
    }

    public IAppHelper getAppHelper() {
        Class cls;
        // Returns null when no AppHelper class was loaded.
        if ((cls = (Class) this.prefs) == null)
            return null;

        // Builds the proxy lazily and reuses it while editor holds one.
        if ((IAppHelper) this.editor == null)
            try {
                Constructor constructor = cls.getConstructor(Context.class);
                Object helper = constructor.newInstance((Context) this.encryptCipher);
                Object proxy = null;
                try {
                    Class helperClass = helper.getClass();
                    Method method;
                    // getInterfaceHandler is looked up only when loading succeeded, so method may
                    // stay null.
                    if (this.initialized) {
                        try {
                            method = helperClass.getMethod("getInterfaceHandler");
                        } catch (NoSuchMethodException noSuchMethodException) {
                            Logger2.log(noSuchMethodException);
                            method = null;
                        }
                    } else {
                        method = null;
                    }
                    // Without the method this fails and the helper stays unset
                    InvocationHandler invocationHandler = (InvocationHandler) method.invoke(helper);
                    Class[] values = new Class[1];
                    Class value = IAppHelper.class;
                    values[0] = value;
                    ClassLoader classLoader = SecurePrefsBridge.class.getClassLoader();
                    // The proxy implements IAppHelper with this class's loader and routes every
                    // call to the helper's own handler.
                    proxy = Proxy.newProxyInstance(classLoader, values, invocationHandler);
                } catch (Exception ex) {
                    Logger2.log(ex);
                }
                // Any failure above leaves proxy null, so editor stays null and the next call
                // tries again.
                this.editor = (IAppHelper) proxy;
            } catch (Exception ex) {
                Logger2.log(ex);
            }
        return (IAppHelper) this.editor;
    }

    /**
     * Returns null when loading never succeeded or the class is missing, and logs the missing
     * class.
     */
    public Class loadClass2(String className) {
        if (!this.initialized) {
            return null;
        }
        try {
            return ((DexClassLoader) this.decryptCipher).loadClass(className);
        } catch (ClassNotFoundException e) {
            Logger2.log(e);
        }
        return null;
    }

    public String getSecureString(String key) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.prefs;
        byte[] encryptedKey;
        String storedKey = key;
        // When initialized, the lookup uses the Base64 of the encrypted key, matching what
        // putSecureString stores.
        if (this.initialized) {
            try {
                byte[] keyBytes = key.getBytes("UTF-8");
                try {
                    encryptedKey = ((Cipher) this.cipher).doFinal(keyBytes);
                } catch (Exception e) {
                    throw new SecurePreferences.SecurePreferencesException(e);
                }
                storedKey = Base64Util.encode(encryptedKey);
            } catch (UnsupportedEncodingException e) {
                throw new SecurePreferences.SecurePreferencesException(e);
            }
        }
        // Returns null for a missing key or a null stored value.
        if (sharedPreferences.contains(storedKey)) {
            String storedValue = ((SharedPreferences) this.prefs).getString(storedKey, null);
            if (storedValue != null) {
                String decrypted = null;
                try {
                    // A Base64 decode failure skips decryption, while cipher or charset failures
                    // throw SecurePreferencesException.
                    byte[] storedBytes = Base64Util.decode(storedValue);
                    Cipher decrypt = (Cipher) this.decryptCipher;
                    byte[] data;
                    try {
                        data = decrypt.doFinal(storedBytes);
                    } catch (Exception e) {
                        throw new SecurePreferences.SecurePreferencesException(e);
                    }
                    try {
                        decrypted = new String(data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new SecurePreferences.SecurePreferencesException(e);
                    }
                } catch (Base64DecoderException e) {
                    // A value that is not valid Base64 counts as missing
                }
                if (decrypted != null) {
                    return decrypted;
                }
            }
        }
        return null;
    }

    public void putSecureString(String key, String value) {
        // The pending editor is created lazily here and later flushed and cleared by applyPending.
        if (this.editor == null) {
            this.editor = ((SharedPreferences) this.prefs).edit();
        }
        byte[] encrypted;
        // A null value removes the entry under the same encrypted key name and commits right away.
        if (value == null) {
            SharedPreferences.Editor pendingEditor = (SharedPreferences.Editor) this.editor;
            String storedKey = key;
            if (this.initialized) {
                try {
                    byte[] keyBytes = key.getBytes("UTF-8");
                    try {
                        encrypted = ((Cipher) this.cipher).doFinal(keyBytes);
                    } catch (Exception e) {
                        throw new SecurePreferences.SecurePreferencesException(e);
                    }
                    storedKey = Base64Util.encode(encrypted);
                } catch (UnsupportedEncodingException e) {
                    throw new SecurePreferences.SecurePreferencesException(e);
                }
            }
            pendingEditor.remove(storedKey).commit();
            return;
        }
        // Stored values are written under the encrypted key name when initialized and under the
        // plain key otherwise.
        String storedKey;
        if (this.initialized) {
            try {
                byte[] keyBytes = key.getBytes("UTF-8");
                try {
                    encrypted = ((Cipher) this.cipher).doFinal(keyBytes);
                } catch (Exception e) {
                    throw new SecurePreferences.SecurePreferencesException(e);
                }
                storedKey = Base64Util.encode(encrypted);
            } catch (UnsupportedEncodingException e) {
                throw new SecurePreferences.SecurePreferencesException(e);
            }
        } else {
            storedKey = key;
        }
        // Values are always encrypted, so a mode-1 instance is needed even when keys are stored
        // plainly.
        Cipher encrypt = (Cipher) this.encryptCipher;
        try {
            byte[] valueBytes = value.getBytes("UTF-8");
            try {
                encrypted = encrypt.doFinal(valueBytes);
            } catch (Exception e) {
                throw new SecurePreferences.SecurePreferencesException(e);
            }
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferences.SecurePreferencesException(e);
        }
        // The write uses a fresh editor and commits synchronously, apart from the pending one.
        String encodedValue = Base64Util.encode(encrypted);
        ((SharedPreferences) this.prefs).edit().putString(storedKey, encodedValue).commit();
    }

    public synchronized void flush() {
        // Flushing simply hands off to applyPending under the same lock.
        applyPending();
    }

    public synchronized void applyPending() {
        SharedPreferences.Editor pendingEditor = (SharedPreferences.Editor) this.editor;
        if (pendingEditor != null) {
            try {
                // apply writes in the background, and commit is the fallback if apply throws.
                pendingEditor.apply();
            } catch (Exception e) {
                ((SharedPreferences.Editor) this.editor).commit();
            }
            // Clearing editor makes the next putSecureString create a new one.
            this.editor = null;
        }
    }

    public void dispatchConnectionResult(ConnectionResult result) {
        ClientManager clientManager = (ClientManager) this.editor;
        // The handler is found by this bridge's CacheKey, and nothing happens when none is
        // registered.
        ResultHandler resultHandler = (ResultHandler) clientManager.clients.get((CacheKey) this.decryptCipher);
        if (resultHandler != null)
            resultHandler.onConnectionFailed(result);
    }

    /**
     * Registers the local-broadcast receiver every time. When enabled, it registers the other
     * receiver directly for purchase updates and otherwise goes through its register method.
     */
    public void registerPurchaseReceivers(boolean enabled) {
        IntentFilter intentFilter2 = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");
        // One receiver also gets the alternative-billing action.
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        this.initialized = enabled;
        Context helperContext = (Context) this.encryptCipher;
        ((PurchaseReceiver) this.editor).register(helperContext, intentFilter);

        boolean registerDirectly = this.initialized;
        PurchaseReceiver receiver = (PurchaseReceiver) this.prefs;
        if ((registerDirectly)) {
            synchronized (receiver) {
                // The registered flag, checked under the receiver's lock, stops a second
                // registration.
                if ((!receiver.registered)) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // 2 = exported, 4 = not exported
                        int flag2 = !receiver.exported ? 4 : 2;
                        org.jsoup.nodes.g.c(helperContext, receiver, intentFilter2, flag2);
                    } else {
                        // Below API 33, only senders holding the billing broadcast permission can
                        // reach the receiver.
                        helperContext.registerReceiver(
                                receiver,
                                intentFilter2, "com.google.android.finsky.permission" +
                                        ".PLAY_BILLING_LIBRARY_BROADCAST", null
                        );
                    }
                    receiver.registered = true;
                    return;
                }
            }
            return;
        }

        // When disabled, the receiver is registered through its own register method instead.
        receiver.register(helperContext, intentFilter2);
    }
}
