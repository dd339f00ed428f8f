package wellelor.service.retrofit.pojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base class for POJO class. Serializable, so a screen can keep a response in its arguments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class RFPojo implements Serializable {
}
