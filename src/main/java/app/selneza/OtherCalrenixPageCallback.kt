package app.selneza

// Left out of the build (README): CalrenixPageCallback's branches 1 (goal progress from CalrenixStats, which
// another version's page load posts), 3-5 (another version's registration result, registration record and
// report upload: RequestResult.Success without its type, calrenixViewModel, hasInternetConnection(showError),
// CalrenixRegisterUserModel(upgradedToPro, image), EnterEmailDialog.onEmailEntered, registerUser,
// refreshCalrenix, held nowhere) and branch 2's statements calling
// setImageFromBytes, LoadSharablePagesActionPlaceholder and com.applovin.impl.e9, held nowhere.

class OtherCalrenixPageCallback {
    fun invoke(p1: Any?) {
        when (branch) {
            1 -> {
                val it = p1 as CalrenixStats
                // Each value pairs the goal with the progress text from the stats. mutableMapOf
                // keeps insertion order, so items are added as books, pages, then time. A goal
                // that is null never enters the map.
                val calrenixGoals = mutableMapOf<String, Pair<Int, String?>>()
                fragment.calrenixModel.bookGoal?.toInt()?.let { bookGoal ->
                    calrenixGoals["BOOKS"] = bookGoal to it.books
                }

                fragment.calrenixModel.pagesGoal?.toInt()?.let { pagesGoal ->
                    calrenixGoals["PAGES"] = pagesGoal to it.pagesRead
                }

                fragment.calrenixModel.timeGoal?.toInt()?.let { timeGoal ->
                    calrenixGoals["TIME"] = timeGoal to it.hoursRead
                }
                fragment.binding?.let {
                    fragment.binding!!.goalsContainer.isVisible = true
                }

                // Goals set to zero are dropped, so an item is inflated only for a non-zero goal.
                calrenixGoals.filter {
                    it.value?.first != 0
                }.entries.forEach { goal ->
                    val calrenixPageGoalItemBinding =
                        CalrenixPageGoalItemBinding.inflate(fragment.layoutInflater)
                    when (goal.key) {
                        "BOOKS" -> {
                            calrenixPageGoalItemBinding.calrenixPageGoalImg.apply {
                                setImageResource(R.drawable.readathons_icon)
                            }
                            calrenixPageGoalItemBinding.calrenixPageGoalHeaderTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_books_goal,
                                    goal.value?.first
                                )
                            calrenixPageGoalItemBinding.calrenixPageGoalBodyTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_books_goal_progress,
                                    goal.value?.second
                                )
                            if (goal.value?.second != null)
                                // The check mark appears once the progress text, parsed as an Int,
                                // reaches the goal. For example, goal 5 with "5" books shows it.
                                // Progress text that isn't a plain integer throws
                                // NumberFormatException.
                                if (goal.value?.first!! <= goal.value?.second!!.toInt()) {
                                    calrenixPageGoalItemBinding.calrenixPageGoalCheckMark.isVisible =
                                        true
                                }
                        }
                        "PAGES" -> {
                            calrenixPageGoalItemBinding.calrenixPageGoalImg.apply {
                                setImageResource(R.drawable.ic_calrenix_page_pages)
                            }
                            calrenixPageGoalItemBinding.calrenixPageGoalHeaderTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_pages_goal,
                                    goal.value?.first
                                )
                            calrenixPageGoalItemBinding.calrenixPageGoalBodyTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_pages_goal_progress,
                                    goal.value?.second
                                )
                            if (goal.value?.second != null && goal.value?.first!! <= goal.value?.second!!.toInt()) calrenixPageGoalItemBinding.calrenixPageGoalCheckMark.isVisible =
                                true
                        }
                        "TIME" -> {
                            calrenixPageGoalItemBinding.calrenixPageGoalImg.apply {
                                setImageResource(R.drawable.ic_calrenix_page_time)
                            }
                            calrenixPageGoalItemBinding.calrenixPageGoalHeaderTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_time_goal,
                                    goal.value?.first
                                )
                            calrenixPageGoalItemBinding.calrenixPageGoalBodyTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_time_goal_progress,
                                    goal.value?.second
                                )
                            // The leading whole number of the hours read is compared with the goal
                            if (goal.value?.second != null && goal.value?.first!! <= goal.value?.second!!.takeWhile { it.isDigit() }
                                    .toInt()
                            ) calrenixPageGoalItemBinding.calrenixPageGoalCheckMark.isVisible =
                                true
                        }
                    }
                    // The inflated item is attached only while the view binding still exists;
                    // otherwise it is discarded.
                    fragment.binding?.let {
                        fragment.binding!!.goalsContainer.addView(calrenixPageGoalItemBinding.root)
                    }
                }
            }

            2 -> {
                        } else {
                            val imageBytes = calrenix.imageBytes
                            if (!imageBytes.isNullOrBlank())
                                imageView.setImageFromBytes(imageBytes, false)
                        }

                fragment.binding!!.shareBtn.setOnClickListener(
                    LoadSharablePagesActionPlaceholder(
                        fragment,
                        1
                    )
                )

                                fragment.activity?.runOnUiThread(
                                    e9(fragment, startDate, helper, 2)
                                )

                                fragment.activity?.runOnUiThread(
                                    e9(
                                        fragment, endDate, helper, 2
                                    )
                                )
            }
            3 -> {
                val it = p1 as RequestResult?
                when (it) {
                    is RequestResult.Error -> {
                        fragment.notifyActivity(R.string.registered_unsuccessfully)
                    }
                    is RequestResult.Success -> {
                        fragment.notifyActivity(R.string.registered_successfully)
                        // apply sets registered on the fragment's own model and returns that same
                        // object, so later reads of calrenixModel also see it as registered.
                        fragment.calrenixViewModel.unlockCostume(
                            fragment.calrenixModel.apply {
                                registered = true
                            },
                            fragment.hasInternetConnection(showError = false)
                        )
                        fragment.binding?.let {
                            it.calrenixStatusTv.text = fragment.context?.getString(R.string.user_registered)
                            it.registerBtn.isVisible = false
                        }

                        fragment.binding?.let {
                            val uploadReviewButton = it.uploadReviewBtn
                            // The upload button is made visible only for an ended calrenix, but
                            // its click listener is attached in every case.
                            if (fragment.calrenixModel.calrenixStatus == "ENDED") {
                                uploadReviewButton.isVisible = true
                            }
                            uploadReviewButton.setOnClickListener(
                                MultiActionClickListener(11, fragment, uploadReviewButton)
                            )
                        }
                        fragment.renderPrompts()
                    }
                    else -> {
                    }
                }
            }

            4 -> {
                val it = p1 as CalrenixRegisterUserRealm?
                fragment.registrationRealm = it
            }

            5 -> {
                val file = p1 as File
                // The fourth constructor parameter keeps its default value
                val registerUserModel = CalrenixRegisterUserModel(
                    fragment.registrationRealm?.calrenixId,
                    if (ParseUser.getCurrentUser() != null) ParseUser.getCurrentUser().email else fragment.registrationRealm?.email,
                    fragment.subscriptionManager.isSubscribed(),
                    upgradedToPro = fragment.subscriptionManager.isSubscribed() && fragment.registrationRealm?.isPro == false,
                    image = file
                )

                // A null or blank email means registration is not sent from here. The model is
                // instead handed to the dialog's callback.
                if (registerUserModel.email.isNullOrBlank()) {
                    EnterEmailDialog().apply {
                        onEmailEntered = DispatchingCallback(
                            15,
                            registerUserModel,
                            fragment
                        )
                    }
                        .show(fragment.childFragmentManager, "EnterEmailDialog")
                } else {
                    fragment.calrenixViewModel.registerUser(registerUserModel)
                    val calrenixViewModel = fragment.calrenixViewModel
                    val calrenix = fragment.calrenixModel
                    // The refresh runs in viewModelScope on the view model's dispatcher, so it is
                    // tied to the view model's lifetime rather than the fragment's.
                    calrenixViewModel.viewModelScope.launch(calrenixViewModel.dispatcher) {
                        calrenixViewModel.refreshCalrenix(calrenix)
                    }
                }
            }
        }
    }
}
