package params;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** What the guide page is opened with: the flow's ids, the card to capture and its settings. */
public class GuideRequest {
    public String oneId;
    public String token;
    public int bizCode;
    public String cardArray;
    public GuideResponseResult.Card card;
    public int cardIndex;
    public BIZ_TYPE businessType;
    public boolean requestPermission;
}
