package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;


// kind selects which of the bundled operations an instance performs
public final class MultiTask implements DialogCallback {
  public final int kind;
  public final Object target;
  public final Object source;

  @Override
  public void dismissDialog() {
    Context context = (Context) target;
    DialogCallback callback = (DialogCallback) source;
    try {
      if (context instanceof Activity) {
        UsageStatsScanner.instance.requestUsageAccess((Activity) context);
      }
    } catch (Exception e) {
      ToastUtils.show(R.string.operation_error);
    }
    if (callback != null) {
      callback.dismissDialog();
    }
  }

  /**
   * The cookie is marked purchased only when the subscription lists its product id. active is
   * reset in every case.
   */
  public void handleResult(PurchaseData subscription) {
    AppRepositoryStore store = (AppRepositoryStore) target;
    Cookie result = (Cookie) source;
    store.active = false;
    if ((subscription == null)
        || !subscription.getProductIds().contains(result.productId)) {
      return;
    }
    result.purchased = true;
    ContextHelper.eventBus.post(new PurchaseStateEvent());
    store.consumePurchases();
  }

  public MultiTask(int kind, Object target, Object source) {
    this.kind = kind;
    this.target = target;
    this.source = source;
  }

}
