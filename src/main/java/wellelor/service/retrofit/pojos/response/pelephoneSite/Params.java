/*
 * A site response that wraps a single Song object under the JSON key song, next to the result code
 * and message from RFPelephoneSiteResponseBase.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Params extends RFPelephoneSiteResponseBase {

    @JsonProperty("song")
    private Song song = null;

    public Params(String resultCode, String resultMessage,  Song song) {
        super(resultCode, resultMessage);
        this.song = song;

    }
    public Song getSong() {
        return song;
    }

}
