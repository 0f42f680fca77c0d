package unnamed;

import com.tordatia.common.net.tordatia.CommonService;
import com.tordatia.common.net.tordatia.model.PromoCode;
import com.tordatia.common.net.tordatia.model.Serial;

import java.io.IOException;

/**
 * Mode 0 activates a promo code; every other mode verifies a license serial. Each call creates a
 * new service, and IOException from execute propagates.
 */
public final class PromoOrLicenseRequest extends ApiRequest {
	public final int mode;
	public final RequestInput input;

	public PromoOrLicenseRequest(RequestInput input, int mode) {
		this.mode = mode;
		this.input = input;
	}

	@Override
	public final TaskResult executeCall() throws IOException {
		switch (this.mode) {
			case 0:
				CommonService service2 = (CommonService) ApiFactory.createApi(CommonService.class);
				return service2.activatePromoCode(new PromoCode(this.input.promoCode)).execute();
			default:
				CommonService service = (CommonService) ApiFactory.createApi(CommonService.class);
				return service.verifyLicense(new Serial(this.input.serial)).execute();
		}
	}
}
