package app.contract;

/**
 * The base contract that app.ui.contract.ExtendedContract extends; its callers use no member of it.
 */
public interface BaseContract {
}
