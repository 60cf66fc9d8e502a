/*
 * Jackson maps a friends page onto this class; with ignoreUnknown, any field other than "data" is
 * skipped instead of failing the parse.
 */
package unnamed;

import com.application.common.facebook.User;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A Graph API friends page: the users under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendsResponse {
    @JsonProperty("data")
    public List<User> friends;
}
