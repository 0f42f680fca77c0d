/*
 * Builds a share target description for a numeric type code. It returns the target only if the
 * target reports itself supported in the stored Android context, and null otherwise.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class ShareTargetFactory {
   public final int kind;
   public final Context context;

   public ShareTargetFactory(Context context, int kind, boolean unused) {
      this.kind = kind;
      this.context = context;
   }

   public ShareTarget getShareTarget(int type) {
      ShareTarget target;
      // Cases 1 to 4 set a display subject, one package-name filter, the SEND action and format 3,
      // differing only in the second constructor argument.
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
         // SMS uses SENDTO with an smsto: data URI and puts the text under the sms_body extra,
         // with filters matching both sms and mms packages; it sets no format.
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
         // Codes 48 and 49 use the direct-share subclass, while codes 20 and 47 set nothing beyond
         // the constructor.
         target = new DirectShareTarget(type, 1);
         break;
      case 49:
         target = new DirectShareTarget(type, 2);
         break;
      default:
         // Unknown codes give null, which the final check passes through unchanged.
         target = null;
      }

      // Targets that are not available on this device are dropped.
      return target != null && !target.isSupported(this.context) ? null : target;
   }
}
