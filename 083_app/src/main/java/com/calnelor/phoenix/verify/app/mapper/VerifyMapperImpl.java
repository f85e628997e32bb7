/*
 * Copies a client MsBatchVerifyResult into the app's BatchVerifyResult field by field. The code
 * and message are copied directly, and the nested result goes through a helper that copies the
 * total, success and fail counts.
 */
package com.calnelor.phoenix.verify.app.mapper;

import com.calnelor.phoenix.verify.app.model.BatchVerifyMain;
import com.calnelor.phoenix.verify.app.model.BatchVerifyResult;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyMain;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyResult;

import org.springframework.stereotype.Component;

@Component
public class VerifyMapperImpl implements VerifyMapper {

  @Override
  public BatchVerifyResult revertMsBatchVerifyResult(MsBatchVerifyResult msBatchVerifyResult) {
    // A null input yields null rather than an empty result, so callers must check before reading
    // fields.
    if ( msBatchVerifyResult == null ) {
      return null;
    }

    BatchVerifyResult batchVerifyResult = new BatchVerifyResult();

    batchVerifyResult.setCode( msBatchVerifyResult.getCode() );
    batchVerifyResult.setMessage( msBatchVerifyResult.getMessage() );
    // A missing nested result stays null in the output; it does not become zero counts.
    batchVerifyResult.setResult( msBatchVerifyMainToBatchVerifyMain( msBatchVerifyResult.getResult() ) );

    return batchVerifyResult;
  }

  /**
   * The counts are copied as they are with no recomputation or check, so total need not equal
   * success plus fail.
   */
  protected BatchVerifyMain msBatchVerifyMainToBatchVerifyMain(MsBatchVerifyMain msBatchVerifyMain) {
    if ( msBatchVerifyMain == null ) {
      return null;
    }

    BatchVerifyMain batchVerifyMain = new BatchVerifyMain();

    batchVerifyMain.setTotal( msBatchVerifyMain.getTotal() );
    batchVerifyMain.setSuccess( msBatchVerifyMain.getSuccess() );
    batchVerifyMain.setFail( msBatchVerifyMain.getFail() );

    return batchVerifyMain;
  }
}
