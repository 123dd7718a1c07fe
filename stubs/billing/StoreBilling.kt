package billing

/**
 * Stand-in for the app store's billing service, which is not rebuilt here: every purchase
 * answers unpaid. Only a test's own call to [answerPaidForTest] makes it answer paid.
 */
object StoreBilling {
    private var answerPaid = false

    fun answerPaidForTest(paid: Boolean) {
        answerPaid = paid
    }

    fun purchase(sku: String, onResult: (paid: Boolean) -> Unit) {
        onResult(answerPaid)
    }
}
