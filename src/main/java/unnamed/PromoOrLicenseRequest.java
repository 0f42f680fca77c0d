/*
 * Makes one blocking call to the common service and returns the raw response. Mode 0 activates the
 * request's promo code, and any other mode verifies a license built as a Serial from the request
 * body. Each call creates a new API instance, and network failures come out as IOException.
 */
package unnamed;

import com.tordatia.common.net.tordatia.CommonService;
import com.tordatia.common.net.tordatia.model.PromoCode;
import com.tordatia.common.net.tordatia.model.Serial;

import java.io.IOException;

import retrofit2.Response;

public final class PromoOrLicenseRequest {
	public final int mode;
	public final HttpRequest input;

	public PromoOrLicenseRequest(HttpRequest input, int mode) {
		this.mode = mode;
		this.input = input;
	}

	public final Response executeCall() throws IOException {
		switch (this.mode) {
			case 0:
				CommonService service2 = (CommonService) ApiFactory.createApi(CommonService.class);
				return service2.activatePromoCode(this.input.promoCode).execute();
			default:
				CommonService service = (CommonService) ApiFactory.createApi(CommonService.class);
				return service.verifyLicense(new Serial(this.input.body)).execute();
		}
	}
}
