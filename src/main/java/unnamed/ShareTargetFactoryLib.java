package unnamed;

/**
 * Library role moved unchanged out of ShareTargetFactory (stays out of the build): an SDK's
 * service-container supplier (ShareTargetFactory "implements Supplier2": the (Context, int)
 * constructor and get(), building the library ServiceLocator). The program only uses
 * new ShareTargetFactory(context, 0, false).getShareTarget(type).
 */
final class ShareTargetFactoryLib {
    /*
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
    */
}
