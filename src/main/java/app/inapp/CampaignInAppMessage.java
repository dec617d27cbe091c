/*
 * A concrete InAppMessage that only passes campaign metadata, message type and a string map to the
 * superclass, adding no fields or behaviour.
 */
package app.inapp;

import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

public final class CampaignInAppMessage extends InAppMessage {
    public CampaignInAppMessage(CampaignMetadata campaignMetadata, MessageType messageType, Map<String, String> map) {
        super(campaignMetadata, messageType, map);
    }
}
