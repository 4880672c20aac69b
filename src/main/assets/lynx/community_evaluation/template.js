// Placeholder Lynx template for the channel community_evaluation; the real template is a bundle the app receives from outside.
