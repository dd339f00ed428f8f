/*
 * Groups bill detail rows under a name. It holds a list of BillDetailsItems and a list of column
 * label strings. These are filled only by parsing, since no constructor or setter is declared.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillDetailsGroup extends RFPojo {
    @JsonProperty("name")
    private String name = null;

    @JsonProperty("items")
    private List<BillDetailsItems> items = null;

 /**
  * One plain string per column heading, kept in the order of the JSON array.
  */
 @JsonProperty("columnsLabels")
    private List<String> columnsLabels = null;

    public String getName() {
        return name;
    }

    public List<BillDetailsItems> getItems() {
        return items;
    }

    public List<String> getColumnsLabels() {
        return columnsLabels;
    }
}
