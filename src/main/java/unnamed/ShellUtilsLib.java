package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.tordatia.appmanager.free.R;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Library roles R8 merged into ShellUtils that the program never calls (stays out of the build):
 * kotlinx-coroutines JobSupport markers (COMPLETING_*, EMPTY_*), GMS phenotype Features,
 * GMS TaskUtil.setResultOrApiException (completeTask), GMS resource package lookup, Guava/collection
 * array helpers (formatArray, fillNulls), coroutines result unwrapping (unwrapResult, used by
 * FutureCompletion) and the AndroidSVG path operation (apply).
 */
public abstract class ShellUtilsLib {

	public static final ClosedMarker COMPLETING_ALREADY = new ClosedMarker("COMPLETING_ALREADY", 2);
	public static final ClosedMarker COMPLETING_WAITING_CHILDREN = new ClosedMarker("COMPLETING_WAITING_CHILDREN", 2);
	public static final ClosedMarker COMPLETING_RETRY = new ClosedMarker("COMPLETING_RETRY", 2);
	public static final ClosedMarker TOO_LATE_TO_CANCEL = new ClosedMarker("TOO_LATE_TO_CANCEL", 2);
	public static final ClosedMarker SEALED = new ClosedMarker("SEALED", 2);
	public static final EmptyState EMPTY_FALSE;
	public static final EmptyState EMPTY_TRUE;

	static {
		EMPTY_FALSE = new EmptyState(false);
		EMPTY_TRUE = new EmptyState(true);
	}

	/**
	 * Declared before the static block below, so it is already set when allFeatures copies it.
	 */
	public static final Feature COMMIT_TO_CONFIGURATION_V2_API =
			new Feature("commit_to_configuration_v2_api", -1, 1L, true);

	public static final Feature registerFlagUpdateListenerApi;

	public static final Feature GET_STORAGE_INFO_API;

	/**
	 * List of all Features.
	 */
	public static final Feature[] allFeatures;

	static {
		Feature getServingVersionApi = new Feature("get_serving_version_api", -1, 1L, true);
		Feature getExperimentTokensApi = new Feature("get_experiment_tokens_api", -1, 1L, true);
		// This is the only feature at version 2; the others are version 1.
		registerFlagUpdateListenerApi = new Feature("register_flag_update_listener_api", -1, 2L, true);
		Feature syncAfterApi = new Feature("sync_after_api", -1, 1L, true);
		Feature syncForApplicationApi = new Feature("sync_after_for_application_api", -1, 1L, true);
		Feature setAppWidePropertiesApi = new Feature("set_app_wide_properties_api", -1, 1L, true);
		Feature setRuntimePropertiesApi = new Feature("set_runtime_properties_api", -1, 1L, true);
		GET_STORAGE_INFO_API = new Feature("get_storage_info_api", -1, 1L, true);
		allFeatures =
				new Feature[] {
			COMMIT_TO_CONFIGURATION_V2_API,
			getServingVersionApi,
			getExperimentTokensApi,
			registerFlagUpdateListenerApi,
			syncAfterApi,
			syncForApplicationApi,
			setAppWidePropertiesApi,
			setRuntimePropertiesApi,
			GET_STORAGE_INFO_API
		};
	}

	/**
	 * Formats count i2 elements of array starting at offset i, e.g. i=2, i2=3 prints array[2..4]
	 * as "[a, b, c]". An element that is the list itself prints "(this Collection)" instead of its
	 * own string form. The builder starts at i2*3+2 chars, which is only a size hint.
	 */
	public static final String formatArray(Object[] array, int i, int i2, AbstractIndexedList abstractIndexedList) {
		StringBuilder stringBuilder = new StringBuilder(i2 * 3 + 2);
		stringBuilder.append("[");
		int nIndex = 0;
		while (nIndex < i2) {
			if (nIndex > 0) {
				stringBuilder.append(", ");
			}
			Object value = array[nIndex + i];
			if (value == abstractIndexedList) {
				stringBuilder.append("(this Collection)");
			} else {
				stringBuilder.append(value);
			}
			nIndex++;
		}
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	/**
	 * Clears indices from i inclusive to i2 exclusive. Nothing happens when i >= i2.
	 */
	public static final void fillNulls(Object[] objectrray, int i, int i2) {
		int n = i2;
		while (i < n) {
			objectrray[i] = null;
			++i;
		}
	}

	public static void completeTask(Status status, Object obj, TaskCompletionSource taskCompletionSource) {
		ApiException apiException;
		// A non-positive p completes the task with obj. Otherwise the task fails with an
		// ApiException, which is resolvable when r is set.
		if (status.p <= 0) {
			taskCompletionSource.a.j(obj);
			return;
		}
		if (status.r != null) {
			apiException = new ResolvableApiException(status);
		} else {
			apiException = new ApiException(status);
		}
		taskCompletionSource.a.l(apiException);
	}

	/**
	 * Returns the wrapped value only for a ResultWrapper with a non-null value. Anything else,
	 * including a wrapper holding null, is returned unchanged.
	 */
	public static final Object unwrapResult(Object obj) {
		ResultWrapper resultWrapper;
		Object value;
		if (obj instanceof ResultWrapper) {
			resultWrapper = (ResultWrapper) obj;
		} else {
			resultWrapper = null;
		}
		if (resultWrapper != null) {
			value = resultWrapper.value;
		} else {
			value = null;
		}
		if (value != null) {
			return value;
		}
		return obj;
	}

	public static String getPlayServicesPackage(Context context) {
		try {
			return context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
		} catch(Resources.NotFoundException e){
			// Falls back to the app's own package when the resource is not found.
			return context.getPackageName();
		}
	}

	public abstract void apply(PathBuilder path, float start, float end);
}
