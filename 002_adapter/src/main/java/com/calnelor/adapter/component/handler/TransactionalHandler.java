package com.calnelor.adapter.component.handler;

import java.util.List;
import java.util.function.Supplier;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs several saves as one transaction.
 */
@Component
public class TransactionalHandler {

    /**
     * Runs the steps in order in one transaction; a missing (null) step is skipped. A step that
     * answers false, or throws, rolls back every step before it.
     */
    @Transactional(rollbackFor = Exception.class)
    public void execute(List<Supplier<Boolean>> steps) {
        for (int i = 0; i < steps.size(); i++) {
            Supplier<Boolean> step = steps.get(i);
            if (step != null && Boolean.FALSE.equals(step.get())) {
                throw new IllegalStateException("Step " + (i + 1) + " of " + steps.size() + " did not succeed");
            }
        }
    }
}
