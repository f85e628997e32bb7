/*
 * Serializable delete request for non-confirmed red-letter records, carrying an all-selected flag,
 * included and excluded ids, and search filter conditions.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.SearchFilter;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NonConfirmRedLetterDeleteRequest implements Serializable {

  /**
   * The flag and conditions default to null, while both id lists start empty.
   */
  private Boolean isAllSelected = null;
  private List<Long> includes = new ArrayList<>();
  private List<Long> excludes = new ArrayList<>();
  private List<SearchFilter> conditions = null;
}
