/*
 * Groups five single-method click callbacks, each passing one picked item to its implementer: a
 * task, a checkpoint, a status filter, a dictionary entry or a string.
 */
package chop.com.office_sur.rv;

import chop.com.office_sur.itm.Dict;
import chop.com.office_sur.itm.FilterTaskStatus;
import chop.com.office_sur.rf.RFCheckpoint;
import chop.com.office_sur.rf.RFTask;

public interface dbInterface {
    interface OnClickTaskListener{
        public void onClickTask(RFTask task);
    }

    interface OnClickCheckpointListener{
        public void onClickCheckpoint(RFCheckpoint cp);
    }

    interface OnClickFilterListener {
        public void onClickFilter(FilterTaskStatus filter);
    }

    interface OnClickDictListener {
        public void onClickDict(Dict dict);
    }

    interface OnClickStrListener {
        public void onClickStr(String strObj);
    }


}
