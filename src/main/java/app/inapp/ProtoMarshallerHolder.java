/*
 * Holds one shared ProtoMarshallerClient_Factory, created once when the class loads.
 */
package app.inapp;

import com.google.firebase.inappmessaging.model.ProtoMarshallerClient_Factory;

public abstract class ProtoMarshallerHolder {
    public static final ProtoMarshallerClient_Factory protoMarshallerFactory = new ProtoMarshallerClient_Factory();
}
