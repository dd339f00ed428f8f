package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import wellelor.service.retrofit.pojos.RFPojo;

/**
 * The song carried by Params. Nothing reads its values, so it keeps none; unknown JSON keys are
 * skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Song extends RFPojo {
}
