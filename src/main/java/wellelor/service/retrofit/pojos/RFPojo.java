package wellelor.service.retrofit.pojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Base class for POJO class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class RFPojo {
}
