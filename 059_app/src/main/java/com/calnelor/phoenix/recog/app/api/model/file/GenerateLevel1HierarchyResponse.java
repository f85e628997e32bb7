/*
 * Level1 hierarchy generation response; the Void type parameter means it carries no payload data.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import lombok.Data;

@Data
public class GenerateLevel1HierarchyResponse extends RecResponse<Void> {
}
