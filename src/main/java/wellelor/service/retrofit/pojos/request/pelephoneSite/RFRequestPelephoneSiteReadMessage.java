/*
 * Identifies one message by two ints, num and type, sent alone or as an entry in the
 * delete-messages list; both are primitives, so they serialize as numbers and cannot be null.
 */
package wellelor.service.retrofit.pojos.request.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

/**
 * ReadMessage POJO class.
 */

public class RFRequestPelephoneSiteReadMessage extends RFPojo {

    @JsonProperty("num")
    private int num;

    @JsonProperty("type")
    private int type;

    public RFRequestPelephoneSiteReadMessage(int num, int type) {
        this.num = num;
        this.type = type;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }
}
