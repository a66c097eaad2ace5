package app.ui.contract;

import app.contract.BaseContract;

/**
 * Declares no members of its own, so it carries only what BaseContract declares.
 */
public interface ExtendedContract extends BaseContract {
}
