package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class ShareTargetFactory implements Supplier2 {
   public final int kind;
   public final Context context;

   public ShareTargetFactory(Context context, int kind, boolean unused) {
      this.kind = kind;
      this.context = context;
   }

   public ShareTargetFactory(Context context, int kind) {
      this.kind = kind;
      switch(kind) {
      case 4:
         new ConcurrentHashMap();
         Checks.checkArgument(context != null, "Context cannot be null");
         this.context = context.getApplicationContext();
         break;
      default:
         DrawableUtils.requireNonNull(context);
         Context applicationContext = context.getApplicationContext();
         DrawableUtils.requireNonNull(applicationContext);
         this.context = applicationContext;
      }
   }

   public ShareTarget getShareTarget(int type) {
      ShareTarget target;
      switch(type) {
      case 1:
         target = new ShareTargetImpl(type, 2);
         target.subject = "Facebook";
         target.packageFilters = new String[]{"facebook"};
         target.action = "android.intent.action.SEND";
         target.format = 3;
         break;
      case 2:
         target = new ShareTargetImpl(type, 5);
         target.subject = "Twitter";
         target.packageFilters = new String[]{"twitter"};
         target.action = "android.intent.action.SEND";
         target.format = 3;
         break;
      case 3:
         target = new ShareTargetImpl(type, 6);
         target.subject = "VKontakte";
         target.packageFilters = new String[]{"vkontakte"};
         target.action = "android.intent.action.SEND";
         target.format = 3;
         break;
      case 4:
         target = new ShareTargetImpl(type, 3);
         target.subject = "Gmail";
         target.packageFilters = new String[]{"gmail"};
         target.action = "android.intent.action.SEND";
         target.format = 3;
         break;
      case 5:
         target = new ShareTargetImpl(type, 4);
         target.subject = "SMS";
         target.packageFilters = new String[]{"sms", "mms"};
         target.action = "android.intent.action.SENDTO";
         target.data = Uri.parse("smsto:");
         target.textExtraKey = "sms_body";
         break;
      case 20:
         target = new ShareTargetImpl(type, 1);
         break;
      case 47:
         target = new ShareTargetImpl(type);
         break;
      case 48:
         target = new DirectShareTarget(type, 1);
         break;
      case 49:
         target = new DirectShareTarget(type, 2);
         break;
      default:
         target = null;
      }

      // Targets that are not available on this device are dropped.
      return target != null && !target.isSupported(this.context) ? null : target;
   }

   @Override
   public Object get() {
      int kind = this.kind;
      Context context = this.context;
      switch(kind) {
      case 1:
         Object lock = ServiceLocator.LOCK;
         BackupViewBinding binding = new BackupViewBinding(7);
         binding.context = context;
         context.getClass();
         if ((Supplier2)binding.settingsProvider == null) {
            binding.settingsProvider = ServiceLocator.DEFAULT_PROVIDER;
         }

         if ((Supplier2)binding.loggerProvider == null) {
            Context loggerContext = (Context)binding.context;
            binding.loggerProvider = AppManagerHelper.wrapSerializable(new ProviderFactory(12, loggerContext));
         }

         if ((CallbackAdapter)binding.callbackAdapter == null) {
            binding.callbackAdapter = new CallbackAdapter(7, binding);
         }

         if ((Supplier2)binding.storageProvider == null) {
            Context storageContext = (Context)binding.context;
            ArrayList adapters = new ArrayList();
            ShareTargetFactory factory = new ShareTargetFactory(storageContext, 4);
            FileSystemProvider provider = new FileSystemProvider(factory);
            new ConcurrentHashMap();
            Collections.addAll(adapters, new FileSystemAdapter[]{provider, new DefaultFileSystemAdapter()});
            binding.storageProvider = AppManagerHelper.wrapSerializable(new AppCache(adapters));
         }

         if ((ProviderFactory)binding.tokenProvider == null) {
            binding.tokenProvider = new ProviderFactory(11, binding);
         }

         Context boundContext = (Context)binding.context;
         Supplier2 settingsProvider = (Supplier2)binding.settingsProvider;
         Supplier2 loggerProvider = (Supplier2)binding.loggerProvider;
         CallbackAdapter callbackAdapter = (CallbackAdapter)binding.callbackAdapter;
         Supplier2 storageProvider = (Supplier2)binding.storageProvider;
         ProviderFactory tokenProvider = (ProviderFactory)binding.tokenProvider;
         return new ServiceLocator(boundContext, settingsProvider, loggerProvider, callbackAdapter, storageProvider, tokenProvider);
      default:
         Object services = SystemServices.INSTANCE;
         return DrawableUtils.createDefault(context);
      }
   }
}
