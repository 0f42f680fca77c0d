package unnamed;

// Library roles of DelegatingHandler the program never calls (Dagger injector map, Material
// swipe-dismiss accessibility command, retrofit await/Crashlytics callbacks, settings parser,
// SchemaRegistry's factory), moved here unchanged by last-c. Stays out of the build.
final class DelegatingHandlerLib {
   public static final RequestCounter factory = new RequestCounter(27);

   public DelegatingHandler(int kind) {
      this.kind = kind;
      switch(kind) {
         case 1: {
            int memoryValue = MemoryConstants.VALUE;
            ClassAdapterRegistry[] registries = {IconCache.defaultCache, factory};
            CallbackAdapter adapter = new CallbackAdapter(4, registries);
            Charset charset = TextEncoding.charset;
            this.target = adapter;
            return;
         }
         case 11: {
            TimeSource clock = TimeSource.DEFAULT;
            this.target = new LazyValue(clock);
            return;
         }
         case 13:
            this.target = new ConcurrentHashMap<>(16);
            return;
         default:
            this.target = new CopyOnWriteArrayList<>();
            return;
      }
   }

   public DelegatingHandler(RouteTable table) {
      this.kind = 15;
      Map bindings = RouteTable.defaults;
      if(!table.isEmpty()) {
         // The capacity is sized from the table count alone. For example, 12 entries give 12 /
         // 0.75 + 1 = 17, counts 0 to 2 use count + 1, and very large counts are capped at
         // Integer.MAX_VALUE.
         int count = table.count;
         // Capacity large enough to hold the defaults plus the table's entries without rehashing
         Map map = new LinkedHashMap<>(count < 3 ? count + 1
                 : count < 1073741824 ? (int) (count / 0.75F + 1.0F) : Integer.MAX_VALUE);
         // Defaults go in first, so a table entry for the same class name replaces the default
         // binding.
         map.putAll(bindings);
         EntryIterator entries = (EntryIterator) table.iterator;
         // The iterator is created lazily and cached on the table, so later passes reuse it.
         if(entries == null) {
            entries = new EntryIterator(table, table.entries, table.count);
            table.iterator = entries;
         }

         for(Map.Entry entry : (Iterable<Map.Entry>) entries) {
            // Keys are binary names from getName(), matching the lookup in inject(); canonical
            // names are used there only for error text.
            map.put(((Class) entry.getKey()).getName(), entry.getValue());
         }

         // When the table is empty, the shared defaults map is used as is, without a copy.
         bindings = Collections.unmodifiableMap(map);
      }

      this.target = bindings;
   }

   @Override
   public boolean perform(View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
      SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
      if(behavior.r(view)) {
         boolean rtl = view.getLayoutDirection() == 1;
         int direction = behavior.e;
         // Slides the view off screen by its own width. Direction 0 in right-to-left layout or
         // direction 1 in left-to-right moves it left; every other case moves it right.
         int offset = direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth();
         androidx.core.view.ViewCompat.offsetLeftAndRight(view, offset);
         // The view stays laid out but invisible until the listener removes it.
         view.setAlpha(0.0F);
         AdapterListener listener = behavior.b;
         if(listener != null) {
            listener.onDismiss(view);
         }

         // True tells the accessibility framework that the dismiss action was performed.
         return true;
      }

      return false;
   }

   @Override
   public void onResponse(Cancellable call, TaskResult response) {
      switch(this.kind) {
         case 10: {
            // Non-2xx responses complete the task with an HttpException, not with the body.
            boolean successful = response.status.isSuccessful();
            CompletableTask task = (CompletableTask) this.target;
            if(successful) {
               PlatformCompat.completeWithValue(task, response.body);
            } else {
               PlatformCompat.completeWithHttpError(task, new HttpException(response));
            }
            return;
         }
         default: {
            AwaitContinuation continuation = (AwaitContinuation) this.target;
            if(response.status.isSuccessful()) {
               Object body = response.body;
               // A successful response with no body is turned into a failure naming the declaring
               // class and method, which come from the MethodBinding tag on the request.
               if(body == null) {
                  NodeState request = call.request();
                  Object tag = MethodBinding.class.cast(((Map) request.tags).get(MethodBinding.class));
                  MethodBinding binding = (MethodBinding) tag;
                  Class declaringClass = binding.declaringClass;
                  Method method = binding.method;
                  KotlinNullPointerException e = new KotlinNullPointerException("Response from "
                          + declaringClass.getName() + "." + method.getName()
                          + " was null but response body type was declared as non-null");
                  continuation.resume(new Failure2(e));
               } else {
                  continuation.resume(body);
               }
            } else {
               HttpException e = new HttpException(response);
               continuation.resume(new Failure2(e));
            }
            return;
         }
      }
   }

   @Override
   public void inject(Object o) {
      Map bindings = (Map) this.target;
      // Lookup is by exact runtime class name; a binding for a superclass is not used.
      BindingProvider provider = (BindingProvider) bindings.get(o.getClass().getName());
      if(provider == null) {
         ArrayList supertypes = new ArrayList<>();

         // Collects superclasses that do have bindings, only to make the error message point at
         // the likely mismatch.
         for(Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            if(bindings.containsKey(c.getName())) {
               supertypes.add(c.getCanonicalName());
            }
         }

         String message = supertypes.isEmpty()
                 ? "No injector factory bound for Class<" +
                 o.getClass().getCanonicalName() + ">"
                 : String.format("No injector factory bound for Class<%1$s>. Injector factories were bound for supertypes of %1$s: %2$s. Did you mean to bind an injector factory for the subtype?",
                 o.getClass().getCanonicalName(), supertypes);
         throw new IllegalArgumentException(message);
      }

      InjectorBinding binding = (InjectorBinding) provider.get();

      // A wrong binding type shows up as a ClassCastException from the casts or from inject, and
      // is rethrown as InvalidInjectorBindingException.
      try {
         Injector injector;
         switch(binding.kind) {
            // Binding kind 0 expects an ActivityMain; every other kind expects a
            // RepositoryFragment.
            case 0: {
               ActivityMain activity = (ActivityMain) o;
               ActivityInjectorFactory injectorFactory = (ActivityInjectorFactory) binding.target;
               ComponentModule module = new ComponentModule(9);
               injector = new ActivityComponent(injectorFactory, module);
               break;
            }
            default: {
               RepositoryFragment fragment = (RepositoryFragment) o;
               ActivityComponent component = (ActivityComponent) binding.target;
               injector = new SubcomponentInjector(13, component);
               break;
            }
         }

         injector.inject(o);
      } catch (ClassCastException e) {
         String message = binding.getClass().getCanonicalName() + " does not implement AndroidInjector.Factory<"
                 + o.getClass().getCanonicalName() + ">";
         throw new DispatchingAndroidInjector.InvalidInjectorBindingException(message, e);
      }
   }

   @Override
   public void onFailure(Cancellable call, Throwable e) {
      switch(this.kind) {
         case 10:
            PlatformCompat.completeExceptionally((CompletableTask) this.target, e);
            return;
         default:
            ((AwaitContinuation) this.target).resume(new Failure2(e));
            return;
      }
   }

   @Override
   public SettingsTask then(Object o) {
      AppSettings2 settings = (AppSettings2) o;
      TaskQueue queue = (TaskQueue) this.target;
      // With null settings, the result completes with null and cached reports are not sent.
      if(settings == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
         return TaskUtils.forResult(null);
      }

      CrashReportController controller = (CrashReportController) queue.secondary;
      CrashReportController.prepareReports(controller);
      controller.reportManager.sendReports(null, (ReportPolicy) controller.policyHolder.primary);
      // reportsSent is completed only after sending has been started.
      controller.reportsSent.complete(null);
      return TaskUtils.forResult(null);
   }

   public AppSettings2 parseSettings(JSONObject json) throws JSONException {
      // Throws JSONException when settings_version is missing. Any version other than 3 is logged
      // and parsed with the fallback transform.
      int version = json.getInt("settings_version");
      JsonParser parser;
      if(version != 3) {
         Log.e("FirebaseCrashlytics",
                 "Could not determine SettingsJsonTransform for settings version " + version
                 + ". Using default settings values.", null);
         parser = new FallbackSettingsTransform(15);
      } else {
         parser = new DefaultSettingsTransform(22);
      }

      return parser.parseJson((DefaultSettingsTransform) this.target, json);
   }

   // OnApplyWindowInsetsListener role (no program caller registers it; ViewController is not a program class), moved by w3-hubs.
   @Override
   public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
      ViewController controller = (ViewController) this.target;
      // Only left, top and right insets are stored; the bottom inset is not used here.
      controller.insetLeft = insets.getSystemWindowInsetLeft();
      controller.insetTop = insets.getSystemWindowInsetTop();
      controller.insetRight = insets.getSystemWindowInsetRight();
      controller.applyInsets();
      // The insets are returned unchanged, so child views still receive them.
      return insets;
   }
}
