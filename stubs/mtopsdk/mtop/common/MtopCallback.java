// Stand-in for the mtop SDK's callback holder (mtopsdk.mtop.common.MtopCallback).
package mtopsdk.mtop.common;

public interface MtopCallback {

    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
