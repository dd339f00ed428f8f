/*
 * One search result entry with a title, a description and a link object. The values are set once,
 * through the constructor or by parsing, because no setters exist.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemsSearch extends RFPojo {

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("link")
    private link link;

  /**
   * Keeps the link reference as given, so getLink returns that same object.
   */
  public ItemsSearch(String title, String description, link link) {
        this.title = title;
        this.description = description;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public link getLink() {
        return link;
    }
}
